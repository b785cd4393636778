/*
 * Read-only contract extending ChainedMemberScopeCompanion with getters for a processor's state,
 * settings and event plan.
 */
package app;

public interface ProcessorDescriptor extends ChainedMemberScopeCompanion {
    ProcessorState getProcessorState();

    FirstValue getFirstValue();

    float getSpeed();

    Scale2 getScale2();

    String getDisplayName();

    ResourceEventPlan getEventPlan();
}
