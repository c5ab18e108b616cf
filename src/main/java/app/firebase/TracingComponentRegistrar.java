package app.firebase;

import com.google.firebase.components.ComponentRegistrar;

import e4.c_2;
import e4.i_2;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements i_2 {

    @Override
    public List a(ComponentRegistrar legacyRegistrar) {
        List<c_2> instrumentedComponents = new ArrayList<>();
        for (c_2 component : legacyRegistrar.getComponents()) {
            String componentName = component.i();
            // A component with a null name is added unchanged and is not traced.
            if (componentName != null) {
                // This copy is needed because component is reassigned below, so the lambda cannot
                // capture it.
                c_2 originalComponent = component; // Keep the original component for its factory

                // Replace the factory with an instrumented version
                component =
                        component.r(
                                container -> {
                                    // end() sits in finally, so the trace is closed even when
                                    // creation throws.
                                    try {
                                        // Start tracing the component creation
                                        ComponentTrace.begin(componentName);
                                        return originalComponent.h().a(container);
                                    } finally {
                                        // End tracing the component creation
                                        ComponentTrace.end();
                                    }
                                });
            }
            // The output keeps the input order, with one entry per input component.
            instrumentedComponents.add(component);
        }
        return instrumentedComponents;
    }

}
