/*
 * Declares lookups of contributed functions by name and of descriptors through two filters, with a
 * static helper that substitutes default filters.
 */
package app.scope;

import java.util.Collection;

import app.descriptors.ContributedDescriptor;
import app.functions.NameFilter;
import app.names.Identifier;
import providers.ValueSupplier;

public interface ContributedScope {
  ContributedDescriptor getContributedFunctions(Identifier name, ValueSupplier valueSupplier);

  Collection getContributedDescriptors(DescriptorFilter filter, NameFilter nameFilter);

  public abstract class Defaults {
    /**
     * Each set bit of mask replaces an argument with its default: bit 1 the descriptor filter, bit
     * 2 the name filter, so mask 3 replaces both and 0 passes both through; a non-null superCall
     * throws UnsupportedOperationException.
     */
    public static Collection getContributedDescriptors$default(ContributedScope scope, DescriptorFilter filter, NameFilter nameFilter, int mask, Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
      }
      if ((mask & 1) != 0) {
        filter = DescriptorFilter.DEFAULT;
      }
      if ((mask & 2) != 0) {
        nameFilter = ScopeFilters.Companion.getDefaultNameFilter();
      }
      return scope.getContributedDescriptors(filter, nameFilter);
    }
  }
}
