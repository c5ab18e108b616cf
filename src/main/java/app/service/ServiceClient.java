/*
 * Declares a component that answers string requests, reports an int status and notifies one
 * Listener with two ints; onEvent does nothing by default.
 */
package app.service;

import app.common.Component;
import app.common.Event;

public interface ServiceClient extends Component {
  void setLevel(int i);

  default void onEvent(Event event) {}

  String request(String input);

  void shutdown();

  void setListener(Listener listener);

  int getStatus();
  
  public interface Listener {
    void onUpdate(int what, int extra);
  }
}
