/*
 * Holds the fields of one message and passes them between Android components as a Parcelable:
 * title and description, action, sound and vibrate values, a gotoscreen target, and display flags,
 * texts, colours, goto targets and action data for a banner, a dialogue and its yes and no
 * buttons. Callers either fill a blank instance through the setters or rebuild one through
 * CREATOR, which hands the Parcel to the protected constructor. writeToParcel mirrors that
 * constructor: both walk the same 32 fields in the same order, 26 as strings and 6 as ints. Any
 * field added, removed or moved must therefore change in both places, or every later field reads
 * the wrong data. No method checks or converts a value; everything is stored and returned as
 * given.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageItem implements Parcelable
{
    /**
     * String fields stay null until set or read from a parcel; Parcel.writeString and readString
     * carry null through, so a null field survives a round trip as null.
     */
    private String fcm_title ;
    private String fcm_description ;
    private String action ;
    private String sound ;
    private String vibrate ;
    /**
     * The accessors for these two fields carry a doubled prefix, getGetText_yes_btn and
     * setGetText_yes_btn, because the field names already begin with getText.
     */
    private String getText_yes_btn ;
    private String getText_no_btn ;
    private String text_yes_btn_action_data ;
    private String gotoscreen ;
    /**
     * Display flags are plain ints that start at 0 in an instance built with the no-argument
     * constructor; the class gives no meaning to any value, so reading them is left to callers.
     */
    private int banner_inapp_display ;
    private String banner_goto_type ;
    private String banner_goto_value ;
    private String banner_action_data;
    /**
     * The dialogue has an overall flag plus separate flags for its title and description, and the
     * class does not tie them together, so a title flag of 1 is kept even when dialogue_display is
     * 0.
     */
    private int dialogue_display ;
    private int dialogue_title_display ;
    private String dialogue_title ;
    private String dialogue_title_color ;
    private int dialogue_desc_display ;
    private String dialogue_desc ;
    private String dialogue_desc_color ;
    /**
     * The no-button and yes-button groups share one layout of display flag, text, colour, goto
     * type, goto value and action data, and they are parcelled in that same order.
     */
    private int no_btn_display ;
    private String no_btn_text ;
    private String no_btn_color ;
    private String no_btn_goto_type ;
    private String no_btn_goto_value ;
    private String no_btn_action_data ;
    private int yes_btn_display ;
    private String  yes_btn_text ;
    private String  yes_btn_color ;
    private String  yes_btn_goto_type ;
    private String  yes_btn_goto_value ;
    /**
     * yes_btn_action_data is a separate field from text_yes_btn_action_data, and each is written
     * and read at its own place in the parcel.
     */
    private String yes_btn_action_data ;


    /**
     * Leaves every string null and every int 0; used when an instance is filled through the
     * setters and not rebuilt from a parcel.
     */
    public PushMessageItem()
    {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so the nth read takes whatever the nth write put there; the tenth read is readInt
     * only because the tenth write is writeInt(banner_inapp_display).
     */
    protected PushMessageItem(Parcel in)
    {
        fcm_title = in.readString();
        fcm_description = in.readString();
        action = in.readString();
        sound = in.readString();
        vibrate = in.readString();
        getText_yes_btn = in.readString();
        getText_no_btn = in.readString();
        text_yes_btn_action_data = in.readString();
        gotoscreen = in.readString();
        // First int in the stream, after nine strings; reading a string here would misalign every
        // field that follows.
        banner_inapp_display = in.readInt();
        banner_goto_type = in.readString();
        banner_goto_value = in.readString();
        banner_action_data = in.readString();
        dialogue_display = in.readInt();
        dialogue_title_display = in.readInt();
        dialogue_title = in.readString();
        dialogue_title_color = in.readString();
        dialogue_desc_display = in.readInt();
        dialogue_desc = in.readString();
        dialogue_desc_color = in.readString();
        no_btn_display = in.readInt();
        no_btn_text = in.readString();
        no_btn_color = in.readString();
        no_btn_goto_type = in.readString();
        no_btn_goto_value = in.readString();
        no_btn_action_data = in.readString();
        // Last int in the stream; the five strings after it end the data this class reads.
        yes_btn_display = in.readInt();
        yes_btn_text = in.readString();
        yes_btn_color = in.readString();
        yes_btn_goto_type = in.readString();
        yes_btn_goto_value = in.readString();
        yes_btn_action_data = in.readString();
    }

    /**
     * Android finds this public static final field by its name when it rebuilds instances from a
     * parcel, such as one read back from an Intent extra or a Bundle.
     */
    public static final Creator<PushMessageItem> CREATOR = new Creator<PushMessageItem>()
    {
        @Override
        public PushMessageItem createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order is kept in one place for
            // this path.
            return new PushMessageItem(in);
        }

        @Override
        public PushMessageItem[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new PushMessageItem[size];
        }
    };

    /**
     * Getters return the stored reference or int as it is, with no default put in place of null.
     */
    public String getAction()
    {
        return action;
    }

    public String getBanner_action_data()
    {
        return banner_action_data;
    }

    public String getBanner_goto_type()
    {
        return banner_goto_type;
    }

    public String getBanner_goto_value()
    {
        return banner_goto_value;
    }

    public int getBanner_inapp_display()
    {
        return banner_inapp_display;
    }

    public String getDialogue_desc()
    {
        return dialogue_desc;
    }

    public String getDialogue_desc_color()
    {
        return dialogue_desc_color;
    }

    public int getDialogue_desc_display()
    {
        return dialogue_desc_display;
    }

    public int getDialogue_display()
    {
        return dialogue_display;
    }

    public String getDialogue_title()
    {
        return dialogue_title;
    }

    public String getDialogue_title_color()
    {
        return dialogue_title_color;
    }

    public int getDialogue_title_display()
    {
        return dialogue_title_display;
    }

    public String getFcm_description()
    {
        return fcm_description;
    }

    public String getFcm_title()
    {
        return fcm_title;
    }

    public String getGetText_no_btn()
    {
        return getText_no_btn;
    }

    public String getGetText_yes_btn()
    {
        return getText_yes_btn;
    }

    public String getGotoscreen()
    {
        return gotoscreen;
    }

    public String getNo_btn_action_data()
    {
        return no_btn_action_data;
    }

    public String getNo_btn_color()
    {
        return no_btn_color;
    }

    public int getNo_btn_display()
    {
        return no_btn_display;
    }

    public String getNo_btn_goto_type()
    {
        return no_btn_goto_type;
    }

    public String getNo_btn_goto_value()
    {
        return no_btn_goto_value;
    }

    public String getNo_btn_text()
    {
        return no_btn_text;
    }

    public String getSound()
    {
        return sound;
    }

    public String getText_yes_btn_action_data()
    {
        return text_yes_btn_action_data;
    }

    public String getVibrate()
    {
        return vibrate;
    }

    public String getYes_btn_action_data()
    {
        return yes_btn_action_data;
    }

    public String getYes_btn_color()
    {
        return yes_btn_color;
    }

    public int getYes_btn_display()
    {
        return yes_btn_display;
    }

    public String getYes_btn_goto_type()
    {
        return yes_btn_goto_type;
    }

    public String getYes_btn_goto_value()
    {
        return yes_btn_goto_value;
    }

    public String getYes_btn_text()
    {
        return yes_btn_text;
    }

    /**
     * Setters store the argument unchecked, so null or empty strings and any int are accepted and
     * later written to the parcel as given.
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    public void setBanner_action_data(String banner_action_data)
    {
        this.banner_action_data = banner_action_data;
    }

    public void setBanner_goto_type(String banner_goto_type)
    {
        this.banner_goto_type = banner_goto_type;
    }

    public void setBanner_goto_value(String banner_goto_value)
    {
        this.banner_goto_value = banner_goto_value;
    }

    public void setBanner_inapp_display(int banner_inapp_display)
    {
        this.banner_inapp_display = banner_inapp_display;
    }

    public void setDialogue_desc(String dialogue_desc)
    {
        this.dialogue_desc = dialogue_desc;
    }

    public void setDialogue_desc_color(String dialogue_desc_color)
    {
        this.dialogue_desc_color = dialogue_desc_color;
    }

    public void setDialogue_desc_display(int dialogue_desc_display)
    {
        this.dialogue_desc_display = dialogue_desc_display;
    }

    public void setDialogue_display(int dialogue_display)
    {
        this.dialogue_display = dialogue_display;
    }

    public void setDialogue_title(String dialogue_title)
    {
        this.dialogue_title = dialogue_title;
    }

    public void setDialogue_title_color(String dialogue_title_color)
    {
        this.dialogue_title_color = dialogue_title_color;
    }

    public void setDialogue_title_display(int dialogue_title_display)
    {
        this.dialogue_title_display = dialogue_title_display;
    }

    public void setFcm_description(String fcm_description)
    {
        this.fcm_description = fcm_description;
    }

    public void setFcm_title(String fcm_title)
    {
        this.fcm_title = fcm_title;
    }

    public void setGetText_no_btn(String getText_no_btn)
    {
        this.getText_no_btn = getText_no_btn;
    }

    public void setGetText_yes_btn(String getText_yes_btn)
    {
        this.getText_yes_btn = getText_yes_btn;
    }

    public void setGotoscreen(String gotoscreen)
    {
        this.gotoscreen = gotoscreen;
    }

    public void setNo_btn_action_data(String no_btn_action_data)
    {
        this.no_btn_action_data = no_btn_action_data;
    }

    public void setNo_btn_color(String no_btn_color)
    {
        this.no_btn_color = no_btn_color;
    }

    public void setNo_btn_display(int no_btn_display)
    {
        this.no_btn_display = no_btn_display;
    }

    public void setNo_btn_goto_type(String no_btn_goto_type)
    {
        this.no_btn_goto_type = no_btn_goto_type;
    }

    public void setNo_btn_goto_value(String no_btn_goto_value)
    {
        this.no_btn_goto_value = no_btn_goto_value;
    }

    public void setNo_btn_text(String no_btn_text)
    {
        this.no_btn_text = no_btn_text;
    }

    public void setSound(String sound)
    {
        this.sound = sound;
    }

    public void setText_yes_btn_action_data(String text_yes_btn_action_data)
    {
        this.text_yes_btn_action_data = text_yes_btn_action_data;
    }

    public void setVibrate(String vibrate)
    {
        this.vibrate = vibrate;
    }

    public void setYes_btn_action_data(String yes_btn_action_data)
    {
        this.yes_btn_action_data = yes_btn_action_data;
    }

    public void setYes_btn_color(String yes_btn_color)
    {
        this.yes_btn_color = yes_btn_color;
    }

    public void setYes_btn_display(int yes_btn_display)
    {
        this.yes_btn_display = yes_btn_display;
    }

    public void setYes_btn_goto_type(String yes_btn_goto_type)
    {
        this.yes_btn_goto_type = yes_btn_goto_type;
    }

    public void setYes_btn_goto_value(String yes_btn_goto_value)
    {
        this.yes_btn_goto_value = yes_btn_goto_value;
    }

    public void setYes_btn_text(String yes_btn_text)
    {
        this.yes_btn_text = yes_btn_text;
    }

    @Override
    public String toString()
    {
        // Wraps each string value in single quotes and leaves the six ints bare, in field
        // declaration order; a null string therefore prints as 'null' inside the quotes.
        return "PushMessageItem{" +
                "fcm_title='" + fcm_title + '\'' +
                ", fcm_description='" + fcm_description + '\'' +
                ", action='" + action + '\'' +
                ", sound='" + sound + '\'' +
                ", vibrate='" + vibrate + '\'' +
                ", getText_yes_btn='" + getText_yes_btn + '\'' +
                ", getText_no_btn='" + getText_no_btn + '\'' +
                ", text_yes_btn_action_data='" + text_yes_btn_action_data + '\'' +
                ", gotoscreen='" + gotoscreen + '\'' +
                ", banner_inapp_display=" + banner_inapp_display +
                ", banner_goto_type='" + banner_goto_type + '\'' +
                ", banner_goto_value='" + banner_goto_value + '\'' +
                ", banner_action_data='" + banner_action_data + '\'' +
                ", dialogue_display=" + dialogue_display +
                ", dialogue_title_display=" + dialogue_title_display +
                ", dialogue_title='" + dialogue_title + '\'' +
                ", dialogue_title_color='" + dialogue_title_color + '\'' +
                ", dialogue_desc_display=" + dialogue_desc_display +
                ", dialogue_desc='" + dialogue_desc + '\'' +
                ", dialogue_desc_color='" + dialogue_desc_color + '\'' +
                ", no_btn_display=" + no_btn_display +
                ", no_btn_text='" + no_btn_text + '\'' +
                ", no_btn_color='" + no_btn_color + '\'' +
                ", no_btn_goto_type='" + no_btn_goto_type + '\'' +
                ", no_btn_goto_value='" + no_btn_goto_value + '\'' +
                ", no_btn_action_data='" + no_btn_action_data + '\'' +
                ", yes_btn_display=" + yes_btn_display +
                ", yes_btn_text='" + yes_btn_text + '\'' +
                ", yes_btn_color='" + yes_btn_color + '\'' +
                ", yes_btn_goto_type='" + yes_btn_goto_type + '\'' +
                ", yes_btn_goto_value='" + yes_btn_goto_value + '\'' +
                ", yes_btn_action_data='" + yes_btn_action_data + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no special objects such as file descriptors; only
        // strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. The int writes fall at positions 10, 14, 15, 18, 21 and 27 of the 32
        // writes, and the Parcel constructor reads ints at the same positions.
        dest.writeString(fcm_title);
        dest.writeString(fcm_description);
        dest.writeString(action);
        dest.writeString(sound);
        dest.writeString(vibrate);
        dest.writeString(getText_yes_btn);
        dest.writeString(getText_no_btn);
        dest.writeString(text_yes_btn_action_data);
        dest.writeString(gotoscreen);
        dest.writeInt(banner_inapp_display);
        dest.writeString(banner_goto_type);
        dest.writeString(banner_goto_value);
        dest.writeString(banner_action_data);
        dest.writeInt(dialogue_display);
        dest.writeInt(dialogue_title_display);
        dest.writeString(dialogue_title);
        dest.writeString(dialogue_title_color);
        dest.writeInt(dialogue_desc_display);
        dest.writeString(dialogue_desc);
        dest.writeString(dialogue_desc_color);
        dest.writeInt(no_btn_display);
        dest.writeString(no_btn_text);
        dest.writeString(no_btn_color);
        dest.writeString(no_btn_goto_type);
        dest.writeString(no_btn_goto_value);
        dest.writeString(no_btn_action_data);
        dest.writeInt(yes_btn_display);
        dest.writeString(yes_btn_text);
        dest.writeString(yes_btn_color);
        dest.writeString(yes_btn_goto_type);
        dest.writeString(yes_btn_goto_value);
        // Final write; a reader that stops before this field, or reads past it, leaves the next
        // parcelled object misaligned.
        dest.writeString(yes_btn_action_data);
    }
}
