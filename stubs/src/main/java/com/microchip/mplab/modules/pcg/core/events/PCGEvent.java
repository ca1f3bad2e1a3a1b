// MCC stand-in: a change of the project's settings (none here).
package com.microchip.mplab.modules.pcg.core.events;

public class PCGEvent {
}
