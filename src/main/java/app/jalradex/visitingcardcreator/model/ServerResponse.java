/*
 * Holds a server reply with four text fields and an int response code. Gson can fill it through
 * @SerializedName, or code can use the five-argument constructor. It implements Serializable, so
 * the whole object can go through Java serialization.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerResponse implements Serializable
 {
         /**
          * Filled from the JSON key "rating", not "status"; getStatus and setStatus read and write
          * this value.
          */
         @SerializedName("rating")
         private String status;
           @SerializedName("description")
           private String des;
           @SerializedName("email")
           private String mail;

           @SerializedName("message")
             private String message;

           /**
            * This is a primitive int, so a reply without "response_code" leaves 0 rather than
            * null. That case cannot be told apart from a real code of 0.
            */
           @SerializedName("response_code")
             private int responseCode;

     public ServerResponse(String status, String des, String mail, String message, int responseCode) {
         this.status = status;
         this.des = des;
         this.mail = mail;
         this.message = message;
         this.responseCode = responseCode;
     }

     public String getDes() {
         return des;
     }

     public String getMail() {
         return mail;
     }

     public String getMessage() {
         return message;
     }

     public int getResponseCode() {
         return responseCode;
     }

     public String getStatus() {
         return status;
     }

     public void setDes(String des) {
         this.des = des;
     }

     public void setMail(String mail) {
         this.mail = mail;
     }

     public void setMessage(String message) {
         this.message = message;
     }

     public void setResponseCode(int responseCode) {
         this.responseCode = responseCode;
     }

     public void setStatus(String status) {
         this.status = status;
     }
 }
