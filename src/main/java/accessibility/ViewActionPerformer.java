/*
 * Declares an action performer: perform applies an ActionBase to a View and reports the outcome as
 * a boolean. ActionBase and the seven abstract subclasses nested here declare no members of their
 * own.
 */
package accessibility;

import android.view.View;

public interface ViewActionPerformer {

    public abstract class ActionBase {

    }

    public abstract class ActionD extends ActionBase {

    }
    public abstract class ActionF extends ActionBase {

    }
    public abstract class ActionE extends ActionBase {

    }
    public abstract class ActionH extends ActionBase {

    }
    public abstract class ActionG extends ActionBase {

    }
    public abstract class ActionC extends ActionBase {

    }
    public abstract class ActionB extends ActionBase {

    }

    /**
     * Performs the {@code action} on the {@code view}.
     */
    boolean perform(View view, ActionBase action);

}
