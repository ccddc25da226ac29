// Stand-in for the native image SDK (the renderer is not rebuilt): face key points.
package us.renbenix.androidsdk;

public class PGFaceMakeUp {

    public static class PGMakeUpPoint {
        public int x;
        public int y;

        public PGMakeUpPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return x + "," + y;
        }
    }
}
