/*
 * Fixed set of event kinds, each pairing a camel-case id with a readable display name.
 * DataAdapterEvent.toJson writes the id under eventType and the name under eventName, and
 * DataAdapterEvent.getEventName returns the name.
 */
package com.wellato.adapter.event;

public enum DataAdapterEventType {
    Request("request", "Request"),
    Response("response", "Response"),
    RequestMapperInput("requestMapperInput", "Request Mapper Input"),
    RequestMapperOutput("requestMapperOutput", "Request Mapper Output"),
    ResponseMapperInput("responseMapperInput", "Response Mapper Input"),
    ResponseMapperOutput("responseMapperOutput", "Response Mapper Output"),
    BackendRequest("backendRequest", "Backend Request"),
    BackendResponse("backendResponse", "Backend Response"),
    ChildEvents("childEvents", "Child Events"),
    DataAdapterInput("dataAdapterInput", "Data Adapter Input"),
    DataAdapterOutput("dataAdapterOutput", "Data Adapter Output"),
    IntegrationServiceInput("integrationServiceInput", "Integration Service Input"),
    IntegrationServiceOutput("integrationServiceOutput", "Integration Service Output"),
    PreProcessorOutput("preProcessorOutput", "Pre-Processor Output"),
    PostProcessorOutput("postProcessorOutput", "Post-Processor Output"),
    OrchestrationServiceInput("orchestrationServiceInput", "Orchestration Service Input"),
    OrchestrationServiceOutput("orchestrationServiceOutput", "Orchestration Service Output"),
    Miscellaneous("miscellaneous", "Miscellaneous");

    /**
     * Machine id written to JSON and returned by toString; for example BackendRequest gives
     * backendRequest.
     */
    private final String id;
    /**
     * Display name with spaces, such as Backend Request.
     */
    private final String name;

    DataAdapterEventType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the id rather than the constant name, so concatenation or logging shows
     * backendRequest instead of BackendRequest, while valueOf still expects the constant name.
     */
    @Override
    public String toString() {
        return id;
    }
}
