// MCC stand-in: a change in another module (none here).
package com.microchip.mplab.modules.pcg.core.events;

public class ModuleEvent {
}
