/*
 * Runs on each timer tick: it bumps the static tick total and the service's secondCounter, and on
 * every 60th tick it asks the service to check the connection and then resets that counter.
 */
package com.meltelix.tchy.consignee.service;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    private final HeartService service;

    HeartbeatTask(HeartService service) {
        this.service = service;
    }

    @Override
    public void run() {
        HeartService.totalTicks++;
        service.secondCounter++;

        if (service.secondCounter == 60) {
            service.checkConnection();
            service.secondCounter = 0;
        }
    }
}
