/*
 * Plain holder that PocoApi.parseLoginResponse fills from the reply's result, message and poco-id
 * elements; message has a setter but no getter.
 */
package cn.garmevio.skill.share;

public class LoginResult {
    private String result;
    private String message;
    private String pocoId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPocoId() {
        return pocoId;
    }

    public void setPocoId(String pocoId) {
        this.pocoId = pocoId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
