package app.trip;

/**
 * State of the in-app turn-by-turn trip (pending, picked up, in progress). This app starts no in-app
 * guidance, so the state stays NONE; handing navigation to Waze stops any trip.
 */
public class TripManager {

    public enum State { NONE, PENDING, PICKED_UP, IN_PROGRESS }

    private static final TripManager instance = new TripManager();

    private State state = State.NONE;
    private boolean navigating;

    public static TripManager getInstance() {
        return instance;
    }

    public synchronized boolean isPending() {
        return state == State.PENDING;
    }

    public synchronized boolean isPickedUp() {
        return state == State.PICKED_UP;
    }

    public synchronized boolean isInProgress() {
        return state == State.IN_PROGRESS;
    }

    public synchronized boolean isOnTrip() {
        return state == State.PICKED_UP || state == State.IN_PROGRESS;
    }

    /** Stops the spoken guidance; the trip state stays. */
    public synchronized void stopNavigation() {
        navigating = false;
    }

    /** Ends the trip and its guidance. */
    public synchronized void stopTrip() {
        navigating = false;
        state = State.NONE;
    }
}
