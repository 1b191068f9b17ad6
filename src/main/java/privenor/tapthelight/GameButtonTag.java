/*
 * Button tag holding the lit button's own index, or -1 when unlit.
 */
package privenor.tapthelight;

class GameButtonTag {
    public int state;

    GameButtonTag(final int state) {
        this.state = state;
    }
}
