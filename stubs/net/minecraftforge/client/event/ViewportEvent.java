// Stand-in for Forge 47's fog events, not Forge: the fog planes and colour that handlers change.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {

    public static class RenderFog extends ViewportEvent {
        private float nearPlaneDistance;
        private float farPlaneDistance;

        /**
         * Forge's constructor also takes the fog mode, fog type, camera, partial tick and fog
         * shape; this one takes only the two planes.
         */
        public RenderFog(float nearPlaneDistance, float farPlaneDistance) {
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getNearPlaneDistance() { return nearPlaneDistance; }
        public float getFarPlaneDistance()  { return farPlaneDistance; }
        public void setNearPlaneDistance(float distance) { this.nearPlaneDistance = distance; }
        public void setFarPlaneDistance(float distance)  { this.farPlaneDistance = distance; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed()   { return red; }
        public float getGreen() { return green; }
        public float getBlue()  { return blue; }
        public void setRed(float red)     { this.red = red; }
        public void setGreen(float green) { this.green = green; }
        public void setBlue(float blue)   { this.blue = blue; }
    }
}
