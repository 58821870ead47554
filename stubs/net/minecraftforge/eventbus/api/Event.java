// Stand-in for Forge 47's event base, not Forge.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public void setCanceled(boolean cancel) { this.canceled = cancel; }

    public boolean isCanceled() { return canceled; }
}
