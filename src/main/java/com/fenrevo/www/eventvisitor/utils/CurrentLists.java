/*
 * Keeps one in-memory list of events for the whole process, shared through static methods.
 */
package com.fenrevo.www.eventvisitor.utils;

import com.fenrevo.www.eventvisitor.models.Event;

import java.util.ArrayList;
import java.util.List;

public class CurrentLists {

    private static List<Event> eventsList = new ArrayList<>();

    public static void SaveEvents(Event event){ eventsList.add(event); }

    public static void clearAllEvents(){

        if(eventsList != null){
            eventsList.clear();
        }
    }

    /**
     * Returns the shared list itself, so a caller's changes affect every other caller.
     */
    public static List<Event> getAllEvents() {
        return eventsList;
    }

    /**
     * Scans in order and returns the first event with an equal code. It returns null when nothing
     * matches or the list is empty.
     */
    public static Event getEventByCode(String eventCode){

        if(eventsList != null && eventsList.size() > 0){
            for(int count = 0; count < eventsList.size(); count++){
                if(eventsList.get(count).getCode().equals(eventCode)){
                    return eventsList.get(count);
                }
            }
        }

        return null;
    }
}
