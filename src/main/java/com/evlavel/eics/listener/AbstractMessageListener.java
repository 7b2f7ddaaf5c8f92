/*
 * Base for serializable event listeners. Subclasses implement init, start and stop, may override
 * the no-op performAction to handle a payload, and carry an EventIdentifier.
 */
package com.evlavel.eics.listener;

import com.evlavel.eics.exception.EICSException;

import java.io.Serializable;

public abstract class AbstractMessageListener implements Serializable {
  /**
   * These constants name positions 0 and 1 of the array passed to init.
   */
  public static final int EVENT_SPEC_INDEX = 0;
  public static final int INTERACTION_SPEC_INDEX = 1;
  private EventIdentifier eventIdentifier = null;

  protected AbstractMessageListener() {
  }

  public abstract void init(Object[] connectionAndInteractionSpecs)
    throws EICSException;
  public abstract void start()
    throws EICSException;
  public abstract void stop()
    throws EICSException;
  public void performAction(Object eventPayload) {
  }

  public void setEventIdentifier(EventIdentifier eventIdentifier) {
    this.eventIdentifier = eventIdentifier;
  }
 
  public EventIdentifier getEventIdentifier(){
    return eventIdentifier;
  }
}
