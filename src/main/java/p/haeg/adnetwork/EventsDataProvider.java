package p.haeg.adnetwork;

import java.util.List;

/**
 * An {@code EventsDataProvider} provides a list of events data.
 * It declares a method to fill the events data and another method to retrieve it.
 */
public interface EventsDataProvider {

    /**
     * Fills the events data.
     */
    void fillEventsData();

    /**
     * Retrieves the events data list.
     *
     * @return The events data.
     */
    List<AdBlockCallback<?>> getEventsData();

}
