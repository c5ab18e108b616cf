/*
 * Builds a text of space-separated name/version pairs. The pairs from the injected set are joined
 * once in the constructor, and each describe call appends whatever VersionRegistry holds at that
 * moment. The component factory supplies the set of all LibraryVersion entries and the registry
 * singleton.
 */
package app.libinfo;

import e4.q_2;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoComponent implements VersionInfoProvider
{
    private final String description;
    private final VersionRegistry registry;

    VersionInfoComponent( Set set, VersionRegistry versionRegistry )
    {
        this.description = joinVersions( set );
        this.registry = versionRegistry;
    }

    public static e4.c_2 component()
    {
        return e4.c_2.e( VersionInfoProvider.class ).b( q_2.o( LibraryVersion.class ) ).f( container -> new VersionInfoComponent( container.g( LibraryVersion.class ), VersionRegistry.getInstance() ) ).d();
    }

    /**
     * Writes name, a slash, then version for each entry, with a space only between entries, so
     * entries a/1 and b/2 give "a/1 b/2". An empty set gives "", and the order follows the set's
     * iterator.
     */
    private static String joinVersions( Set set )
    {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = set.iterator();
        while ( iterator.hasNext() )
        {
            LibraryVersion libraryVersion = ( LibraryVersion ) iterator.next();
            stringBuilder.append( libraryVersion.getLibraryName() );
            stringBuilder.append( '/' );
            stringBuilder.append( libraryVersion.getVersion() );
            if ( iterator.hasNext() )
            {
                stringBuilder.append( ' ' );
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String describe()
    {
        // The registry is read again on every call, so versions registered after construction
        // still appear. The empty case returns the stored text alone, which keeps a stray space
        // off the end.
        if ( this.registry.getRegisteredVersions().isEmpty() )
        {
            return this.description;
        }
        return this.description + " " + joinVersions( this.registry.getRegisteredVersions() );
    }
}
