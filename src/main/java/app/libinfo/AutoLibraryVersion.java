/*
 * Holds an immutable library name and version, both required non-null by the constructor. Equality
 * and hashing use only those two strings, so any LibraryVersion with matching values compares
 * equal to this one.
 */
package app.libinfo;

final class AutoLibraryVersion extends LibraryVersion {
    private final String libraryName;
    private final String version;

    AutoLibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // The check goes through the LibraryVersion accessors, not the fields of this class, so
        // another subclass with the same name and version also counts as equal.
        if (object instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion)object;
            if (this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The name hash is XORed with 1000003, multiplied by 1000003 with int wraparound, then
        // XORed with the version hash, so equal pairs always hash alike.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
