package app.libinfo;

public abstract class LibraryInfo
{
    public static String getLibraryInfo()
    {
        try
        {
            return l5.e_2.f.toString();
        }
        catch ( NoClassDefFoundError error )
        {
            return null;
        }
    }
}
