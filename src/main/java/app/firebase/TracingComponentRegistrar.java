package app.firebase;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List processRegistrar(ComponentRegistrar legacyRegistrar) {
        List<Component<?>> instrumentedComponents = new ArrayList<>();
        for (Component component : legacyRegistrar.getComponents()) {
            String componentName = component.getName();
            // A component with a null name is added unchanged and is not traced.
            if (componentName != null) {
                // This copy is needed because component is reassigned below, so the lambda cannot
                // capture it.
                Component originalComponent = component; // Keep the original component for its factory

                // Replace the factory with an instrumented version
                component =
                        component.withFactory(
                                container -> {
                                    // popTrace() sits in finally, so the trace is closed even when
                                    // creation throws.
                                    try {
                                        // Start tracing the component creation
                                        FirebaseTrace.pushTrace(componentName);
                                        return originalComponent.getFactory().create(container);
                                    } finally {
                                        // End tracing the component creation
                                        FirebaseTrace.popTrace();
                                    }
                                });
            }
            // The output keeps the input order, with one entry per input component.
            instrumentedComponents.add(component);
        }
        return instrumentedComponents;
    }

}
