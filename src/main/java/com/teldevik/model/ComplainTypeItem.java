/*
 * Holds one complaint-type record as a set of independent String fields with getters and setters
 * and a toString that lists them all. Three separate id-like fields (id, complain_id,
 * complainTypeId) sit side by side. Nothing in the class links them or checks that they agree, so
 * a caller must set each one it relies on. There is no constructor logic, no defaulting and no
 * validation: every field starts null and takes any value, null included.
 */
package com.teldevik.model;

public class ComplainTypeItem
{
    /**
     * Distinct from complain_id and complainTypeId; each of the three is set and read on its own.
     */
    private String id;
    private String complain_id;
    /**
     * Holds a single String, not a collection; this class does no splitting of it.
     */
    private String ct_list;
    private String type_code;
    /**
     * Like ct_list, one String rather than a list; any splitting must be done by the caller.
     */
    private String status_list;
    private String screen_code;
    private String remark;
    /**
     * Three parallel option strings with no count or order enforced; any of them may be null while
     * the others are set.
     */
    private String firstOption;
    private String secondOption;
    private String thirdOption;
    private String complainTypeId;
    private String feedbackType;

    public String getComplainTypeId()
    {
        return complainTypeId;
    }

    public String getComplain_id()
    {
        return complain_id;
    }

    public String getCt_list()
    {
        return ct_list;
    }

    public String getFeedbackType()
    {
        return feedbackType;
    }

    public String getFirstOption()
    {
        return firstOption;
    }

    public String getId()
    {
        return id;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getScreen_code()
    {
        return screen_code;
    }

    public String getSecondOption()
    {
        return secondOption;
    }

    public String getStatus_list()
    {
        return status_list;
    }

    public String getThirdOption()
    {
        return thirdOption;
    }

    public String getType_code()
    {
        return type_code;
    }

    public void setComplainTypeId(String complainTypeId)
    {
        this.complainTypeId = complainTypeId;
    }

    public void setComplain_id(String complain_id)
    {
        this.complain_id = complain_id;
    }

    public void setCt_list(String ct_list)
    {
        this.ct_list = ct_list;
    }

    public void setFeedbackType(String feedbackType)
    {
        this.feedbackType = feedbackType;
    }

    public void setFirstOption(String firstOption)
    {
        this.firstOption = firstOption;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setScreen_code(String screen_code)
    {
        this.screen_code = screen_code;
    }

    public void setSecondOption(String secondOption)
    {
        this.secondOption = secondOption;
    }

    public void setStatus_list(String status_list)
    {
        this.status_list = status_list;
    }

    public void setThirdOption(String thirdOption)
    {
        this.thirdOption = thirdOption;
    }

    public void setType_code(String type_code)
    {
        this.type_code = type_code;
    }

    /**
     * Prints all twelve fields in declaration order; a null field appears as 'null' inside quotes,
     * which looks the same as the text "null".
     */
    @Override
    public String toString()
    {
        return "ComplainTypeItem{" +
                "id='" + id + '\'' +
                ", complain_id='" + complain_id + '\'' +
                ", ct_list='" + ct_list + '\'' +
                ", type_code='" + type_code + '\'' +
                ", status_list='" + status_list + '\'' +
                ", screen_code='" + screen_code + '\'' +
                ", remark='" + remark + '\'' +
                ", firstOption='" + firstOption + '\'' +
                ", secondOption='" + secondOption + '\'' +
                ", thirdOption='" + thirdOption + '\'' +
                ", complainTypeId='" + complainTypeId + '\'' +
                ", feedbackType='" + feedbackType + '\'' +
                '}';
    }
}
