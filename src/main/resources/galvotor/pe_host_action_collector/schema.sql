CREATE TABLE IF NOT EXISTS events (
    host text NOT NULL,
    action text NOT NULL,
    timestamp timestamptz NOT NULL
);
