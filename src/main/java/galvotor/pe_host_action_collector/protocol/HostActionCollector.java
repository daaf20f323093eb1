package galvotor.pe_host_action_collector.protocol;

/** The interface of the HostActionCollector protocol, which declares no methods. */
public interface HostActionCollector {
}
