// Stand-in of the host type NetworkEvent: the context a message handler gets.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkEvent {
    public static class Context {
        private final List<Runnable> work = new ArrayList<>();
        private boolean packetHandled;

        public void enqueueWork(Runnable runnable) {
            this.work.add(runnable);
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

        /** Runs the queued work on the client's thread, which in the stand-in is this one. */
        public void runQueuedWork() {
            this.work.forEach(Runnable::run);
            this.work.clear();
        }
    }
}
