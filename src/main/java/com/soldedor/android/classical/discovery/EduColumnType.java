/*
 * Lists the education column kinds. Each pairs a constant-style type string, a Chinese display
 * label and an id from 1 to 11. Labels repeat, so reverse lookup by label returns the first
 * constant in declaration order. For example, "相近字" gives XINGJINZI or 5, never YINJINZI, and "辨析"
 * gives CIYIBIANXI or 7.
 */
package com.soldedor.android.classical.discovery;

import com.nd.sdp.imapp.fix.Hack;

public enum EduColumnType {
    BISHUN("BISHUN", "易错笔顺",1),
    ZILI("ZILI", "字理",2),
    ZHUYI("ZHUYI", "注意",3),
    XIAOZHISHI("XIAOZHISHI", "小知识",4),
    XINGJINZI("XINGJINZI", "相近字",5),
    YINJINZI("YINJINZI", "相近字",6),
    CIYIBIANXI("CIYIBIANXI", "辨析",7),
    DUOYINZIBIANXI("DUOYINZIBIANXI", "辨析",8),
    // 历代传承文字演变
    GUWENZIYANBIAN("GUWENZIYANBIAN", "古文字演变",9),
    JIANFANTIZI("JIANFANTIZI", "简繁体字",10),
    BIANXI("BIANXI", "辨析",11);

    private String type;
    private String content;
    private int typeId;

    EduColumnType(String type, String content, int typeId) {
        this.type = type;
        this.content = content;
        this.typeId = typeId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    //根据显示文字获取常量名
    public String getTypeByContent(String content) {
        for (EduColumnType eduColumnType : EduColumnType.values()) {
            if (eduColumnType.getContent().equals(content)) {
                return eduColumnType.getType();
            }
        }
        return "";

    }

    /**
     * Returns 0 when no label matches, an id no constant uses.
     */
    public int getTypeIdByContent(String content) {
        int typeId = 0;
        for (EduColumnType eduColumnType : EduColumnType.values()) {
            if (eduColumnType.getContent().equals(content)) {
                return eduColumnType.getTypeId();
            }
        }
        return typeId;

    }


}
