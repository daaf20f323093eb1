package consumer;

import clojure.lang.AFunction;

/**
 * Stand-in for the larger program's consumer service, which takes the processed usage entries:
 * prints each entry it is handed and returns how many it took.
 */
public final class ConsumerService extends AFunction {
    public Object invoke(Object entries) {
        long taken = 0;
        for (Object entry : (Iterable<?>) entries) {
            System.out.println("usage entry: " + entry);
            taken++;
        }
        return taken;
    }
}
