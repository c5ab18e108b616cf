/*
 * Returns the Kotlin runtime version as a string, or null when Kotlin classes are missing.
 */
package app.libinfo;

public abstract class LibraryInfo
{
    public static String getLibraryInfo()
    {
        try
        {
            return kotlin.KotlinVersion.CURRENT.toString();
        }
        catch ( NoClassDefFoundError error )
        {
            return null;
        }
    }
}
