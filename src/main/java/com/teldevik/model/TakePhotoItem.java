/*
 * Holds two File references, backPhotoFile and cropPhotoFile, plus a docType string, and passes
 * them between Android components as a Parcelable. The Files travel through writeSerializable and
 * readSerializable because File is Serializable, so only the path is carried, not the file
 * contents. The Parcel constructor and readFromParcel read the three values in the order
 * writeToParcel writes them, so all three places must change together.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Holds the photo files taken for a document
 */

public class TakePhotoItem implements Parcelable
{
    private File backPhotoFile;
    private File cropPhotoFile;
    private String docType;

    public TakePhotoItem()
    {

    }

    protected TakePhotoItem(Parcel in)
    {
        // The cast is needed because readSerializable returns Serializable; a file left unset is
        // written as null and comes back as null.
        backPhotoFile = (File) in.readSerializable();
        cropPhotoFile = (File) in.readSerializable();
        docType = in.readString();
    }

    public static final Creator<TakePhotoItem> CREATOR = new Creator<TakePhotoItem>()
    {
        @Override
        public TakePhotoItem createFromParcel(Parcel in)
        {
            return new TakePhotoItem(in);
        }

        @Override
        public TakePhotoItem[] newArray(int size)
        {
            return new TakePhotoItem[size];
        }
    };

    public File getBackPhotoFile()
    {
        return backPhotoFile;
    }

    public File getCropPhotoFile()
    {
        return cropPhotoFile;
    }

    public String getDocType()
    {
        return docType;
    }

    public void setBackPhotoFile(File backPhotoFile)
    {
        this.backPhotoFile = backPhotoFile;
    }

    public void setCropPhotoFile(File cropPhotoFile)
    {
        this.cropPhotoFile = cropPhotoFile;
    }

    public void setDocType(String docType)
    {
        this.docType = docType;
    }

    @Override
    public String toString()
    {
        return "TakePhotoItem{" +
                ", backPhotoFile=" + backPhotoFile +
                ", docType='" + docType + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeSerializable(backPhotoFile);
        dest.writeSerializable(cropPhotoFile);
        dest.writeString(docType);
    }

    /**
     * Fills an existing instance from a parcel with the same three reads as the Parcel
     * constructor, overwriting every field.
     */
    public void readFromParcel(Parcel in)
    {
        backPhotoFile = (File) in.readSerializable();
        cropPhotoFile = (File) in.readSerializable();
        docType = in.readString();
    }
}
