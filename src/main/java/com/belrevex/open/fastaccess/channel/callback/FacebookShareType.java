package com.belrevex.open.fastaccess.channel.callback;

/**
 * Codes are fixed at 1 to 3, apart from the ordinals 0 to 2.
 */
public enum FacebookShareType {
    // share web url link
    LINK(1),

    // share image
    IMAGE(2),

    VIDEO(3);

    private int type;

    private FacebookShareType(int type) {
        this.type = type;
    }

    /**
     * Get the specified type object by the type index
     * @param type The specified type index
     * @return The type object
     */
    public static FacebookShareType valueOfType(int type) {
        // Unknown codes such as 0 or 4 return null rather than throwing.
        FacebookShareType result = null;
        for (FacebookShareType shareType : FacebookShareType.values()) {
            if (shareType.type == type) {
                result = shareType;
                break;
            }
        }
        return result;
    }
}
