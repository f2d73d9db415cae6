/*
 * Mutable pair of a chat message's text and its sender, both plain strings set by the constructor
 * and replaceable through setters.
 */
package com.norvemex.ecorner.Results;

public class ChatModel {
    private String messege;
    private String sendor;

    public ChatModel(String messege, String sendor) {
        this.messege = messege;
        this.sendor = sendor;
    }

    public String getMessege() {
        return messege;
    }

    public void setMessege(String messege) {
        this.messege = messege;
    }

    public String getSendor() {
        return sendor;
    }

    public void setSendor(String sendor) {
        this.sendor = sendor;
    }
}
