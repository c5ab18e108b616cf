/*
 * Describes one driver document: its type and display rules, the document number and validity
 * date, approval and rejection details, and local fields for an image file, a preview and error
 * state. Rule flags such as pic_required and doc_number_display are Strings, so their meaning
 * rests on text values this class never checks. No constructor is declared, so every field is
 * filled only through its setter and otherwise keeps its default.
 */
package com.teldevik.model;

import java.io.File;
import java.util.Date;

public class ValreTecTypeItem {

    private String id;
    private String ct;
    private String car_option_id;
    private String doc_name;
    private String doc_desc;
    private String pic_display;
    /**
     * pic_display/pic_required, doc_number_display/doc_number_required and
     * expire_days_display/expire_days_required form three display-and-required pairs. Each is held
     * as text, and no rule here ties the required value to the display value.
     */
    private String pic_required;
    private String doc_number;
    private String doc_number_display;
    private String doc_number_required;
    private String expire_days_display;
    private String expire_days_required;
    /**
     * Like the other expire_days fields, this is a number stored as text, and converting it needs
     * parsing that fails on null or non-numeric values.
     */
    private String expire_days_before;

    /**
     * date_approve and date_reject are independent, so nothing here stops both from being set or
     * both from being null.
     */
    private Date date_approve;
    private Date date_reject;
    /**
     * Both ints default to 0 when never set, so these getters cannot distinguish 0 from a missing
     * value.
     */
    private int reject_cs_did;
    private int reject_reason_type_id;
    private String reject_reason_remark;

    /**
     * Kept as a Date while expire_days_before is a String, so any comparison between them needs a
     * conversion first.
     */
    private Date date_doc_valid_to;

    /**
     * These are three independent boolean flags, all false by default. Setting one changes neither
     * the others nor errorMessage.
     */
    private boolean docImageErrorBox;
    private boolean docNumberErrorBox;
    private boolean docDateErrorBox;

    private String pic_sample;
    /**
     * Holds a File reference only, and this class never opens, checks or deletes the file.
     */
    private File imageFile;

    /**
     * isPreviewImage and errorMessage are left out of toString, so they never show in its output.
     */
    private boolean isPreviewImage;
    private String errorMessage;

    public String getCar_option_id() {
        return car_option_id;
    }

    public String getCt() {
        return ct;
    }

    public Date getDate_approve() {
        return date_approve;
    }

    public Date getDate_doc_valid_to() {
        return date_doc_valid_to;
    }

    public Date getDate_reject() {
        return date_reject;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getDoc_number() {
        return doc_number;
    }

    public String getDoc_number_display() {
        return doc_number_display;
    }

    public String getDoc_number_required() {
        return doc_number_required;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpire_days_before() {
        return expire_days_before;
    }

    public String getExpire_days_display() {
        return expire_days_display;
    }

    public String getExpire_days_required() {
        return expire_days_required;
    }

    public String getId() {
        return id;
    }

    public File getImageFile() {
        return imageFile;
    }

    public String getPic_display() {
        return pic_display;
    }

    public String getPic_required() {
        return pic_required;
    }

    public String getPic_sample() {
        return pic_sample;
    }

    public int getReject_cs_did() {
        return reject_cs_did;
    }

    public String getReject_reason_remark() {
        return reject_reason_remark;
    }

    public int getReject_reason_type_id() {
        return reject_reason_type_id;
    }

    public boolean isDocDateErrorBox() {
        return docDateErrorBox;
    }

    public boolean isDocImageErrorBox() {
        return docImageErrorBox;
    }

    public boolean isDocNumberErrorBox() {
        return docNumberErrorBox;
    }

    public boolean isPreviewImage() {
        return isPreviewImage;
    }

    public void setCar_option_id(String car_option_id) {
        this.car_option_id = car_option_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDate_approve(Date date_approve) {
        this.date_approve = date_approve;
    }

    public void setDate_doc_valid_to(Date date_doc_valid_to) {
        this.date_doc_valid_to = date_doc_valid_to;
    }

    public void setDate_reject(Date date_reject) {
        this.date_reject = date_reject;
    }

    public void setDocDateErrorBox(boolean docDateErrorBox) {
        this.docDateErrorBox = docDateErrorBox;
    }

    public void setDocImageErrorBox(boolean docImageErrorBox) {
        this.docImageErrorBox = docImageErrorBox;
    }

    public void setDocNumberErrorBox(boolean docNumberErrorBox) {
        this.docNumberErrorBox = docNumberErrorBox;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public void setDoc_number(String doc_number) {
        this.doc_number = doc_number;
    }

    public void setDoc_number_display(String doc_number_display) {
        this.doc_number_display = doc_number_display;
    }

    public void setDoc_number_required(String doc_number_required) {
        this.doc_number_required = doc_number_required;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpire_days_before(String expire_days_before) {
        this.expire_days_before = expire_days_before;
    }

    public void setExpire_days_display(String expire_days_display) {
        this.expire_days_display = expire_days_display;
    }

    public void setExpire_days_required(String expire_days_required) {
        this.expire_days_required = expire_days_required;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setPic_display(String pic_display) {
        this.pic_display = pic_display;
    }

    public void setPic_required(String pic_required) {
        this.pic_required = pic_required;
    }

    public void setPic_sample(String pic_sample) {
        this.pic_sample = pic_sample;
    }

    /**
     * The parameter drops the is prefix that the field keeps, so the bare field name is enough on
     * the left.
     */
    public void setPreviewImage(boolean previewImage) {
        isPreviewImage = previewImage;
    }

    /**
     * Accepts any int, including 0 and negative values.
     */
    public void setReject_cs_did(int reject_cs_did) {
        this.reject_cs_did = reject_cs_did;
    }

    public void setReject_reason_remark(String reject_reason_remark) {
        this.reject_reason_remark = reject_reason_remark;
    }

    public void setReject_reason_type_id(int reject_reason_type_id) {
        this.reject_reason_type_id = reject_reason_type_id;
    }

    @Override
    public String toString() {
        // Prints Date fields without quotes and String fields in quotes. For example, an unset
        // date_approve shows as date_approve=null, but an unset doc_name shows as doc_name='null'.
        // imageFile prints through File.toString, which gives its path.
        return "ValreTecTypeItem{" +
                "id='" + id + '\'' +
                ", ct='" + ct + '\'' +
                ", car_option_id='" + car_option_id + '\'' +
                ", doc_name='" + doc_name + '\'' +
                ", doc_desc='" + doc_desc + '\'' +
                ", pic_display='" + pic_display + '\'' +
                ", pic_required='" + pic_required + '\'' +
                ", doc_number='" + doc_number + '\'' +
                ", doc_number_display='" + doc_number_display + '\'' +
                ", doc_number_required='" + doc_number_required + '\'' +
                ", expire_days_display='" + expire_days_display + '\'' +
                ", expire_days_required='" + expire_days_required + '\'' +
                ", expire_days_before='" + expire_days_before + '\'' +
                ", date_approve=" + date_approve +
                ", date_reject=" + date_reject +
                ", reject_cs_did=" + reject_cs_did +
                ", reject_reason_type_id=" + reject_reason_type_id +
                ", reject_reason_remark='" + reject_reason_remark + '\'' +
                ", date_doc_valid_to=" + date_doc_valid_to +
                ", pic_sample='" + pic_sample + '\'' +
                ", imageFile=" + imageFile +
                ", docImageErrorBox=" + docImageErrorBox +
                ", docNumberErrorBox=" + docNumberErrorBox +
                ", docDateErrorBox=" + docDateErrorBox +
                '}';
    }
}
