package com.lanvivo.retailercensus.Model;

/**
 * One ticked box of the Q21 reasons list: the reason text, its 1-based position as code, and the
 * column it was ticked in as type ("CSD RGB" or "CSD PET").
 */
public class Question21Reason {
    private String reason;
    private int code;
    private String type;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
