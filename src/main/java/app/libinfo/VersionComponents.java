/*
 * Wraps a LibraryVersion in an e4.c_2 registered under LibraryVersion.class. The version comes
 * from either a fixed name and version or a provider that receives a Context.
 */
package app.libinfo;

import android.content.Context;

import e4.q_2;

public abstract class VersionComponents
{
    public static e4.c_2 createVersionComponent( String libName, String version )
    {
        return e4.c_2.l( LibraryVersion.create( libName, version ), LibraryVersion.class );
    }

    public static e4.c_2 createVersionComponentFrom( String libName, VersionNameProvider provider )
    {
        // The factory lambda declares a Context dependency, fetches that Context from the
        // container and passes it to the provider to get the version string.
        return e4.c_2.m( LibraryVersion.class ).b( q_2.l( Context.class ) ).f( container -> LibraryVersion.create( libName, provider.provideVersion( ( Context ) container.a( Context.class ) ) ) ).d();
    }

    public interface VersionNameProvider
    {
        public String provideVersion( Object obj );
    }
}
