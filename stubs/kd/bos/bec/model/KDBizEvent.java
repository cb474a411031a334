// Stand-in for the platform class, written for the callers in this project.
package kd.bos.bec.model;

public class KDBizEvent {
    private final Long eventId;
    private final String eventNumber;
    private final String source;

    public KDBizEvent(Long eventId, String eventNumber, String source) {
        this.eventId = eventId;
        this.eventNumber = eventNumber;
        this.source = source;
    }

    public Long getEventId() {
        return eventId;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getSource() {
        return source;
    }
}
