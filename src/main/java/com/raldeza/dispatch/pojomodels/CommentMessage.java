/*
 * Holds one comment message on a case. GetCaseMessage and SaveCaseMessage send it as their
 * request, with a Token alongside the message fields.
 */
package com.raldeza.dispatch.pojomodels;

public class CommentMessage {
    /**
     * MessageId and MsgId are separate int fields with their own accessors. Setting one leaves the
     * other at its old value, or 0 if it was never set.
     */
    private int MessageId;
    private String Location,MDate;
    private int CaseId;
    /**
     * The field reuses its type's name. The accessors below spell the type fully qualified to keep
     * the two apart.
     */
    private Messages Messages;

    private String Text,Type,Token;

    private int MsgId;

    private String EmpName;

    /**
     * IsSendNotification is read and written through isSendNotification and setSendNotification,
     * which drop the Is prefix from the field name.
     */
    private boolean IsSendNotification;


    public boolean isSendNotification() {
        return IsSendNotification;
    }

    public void setSendNotification(boolean sendNotification) {
        IsSendNotification = sendNotification;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public com.raldeza.dispatch.pojomodels.Messages getMessages() {
        return Messages;
    }

    public void setMessages(com.raldeza.dispatch.pojomodels.Messages messages) {
        Messages = messages;
    }

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }


    public String getMDate() {
        return MDate;
    }

    public void setMDate(String MDate) {
        this.MDate = MDate;
    }

    public int getMessageId() {
        return MessageId;
    }

    public void setMessageId(int messageId) {
        MessageId = messageId;
    }

    public int getCaseId() {
        return CaseId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }
}
