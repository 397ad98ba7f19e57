// Stand-in for Toasty (es.dmoral.toasty, served on JitPack only): the colour setup this app calls.
package es.dmoral.toasty;

public class Toasty {
    private static int infoColor;

    /**
     * Only the info colour here, where Toasty's Config also sets the other colours, text and
     * icons.
     */
    public static class Config {
        private int infoColor = Toasty.infoColor;

        public static Config getInstance() {
            return new Config();
        }

        public Config setInfoColor(int infoColor) {
            this.infoColor = infoColor;
            return this;
        }

        public void apply() {
            Toasty.infoColor = infoColor;
        }
    }
}
