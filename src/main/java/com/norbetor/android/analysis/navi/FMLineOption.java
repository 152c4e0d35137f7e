/*
 * Style values for the drawn navigation line. Only the width has a setter here, so colour, mode,
 * type and texture keep the defaults set below.
 */
package com.norbetor.android.analysis.navi;

import android.graphics.Color;

/**
 * 导航线样式；纹理类型 0 sd卡、1 assets、2 资源id，其他值无纹理
 */
public class FMLineOption {
    private float lineWidth = 4;
    private int lineFillColor = Color.rgb(59, 140, 255);
    private int lineMode = 0;
    private int lineType = 0;
    /**
     * The default of -1 falls outside 0–2, so no texture is used.
     */
    private int textureType = -1;
    private String textureImage;

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getLineFillColor() {
        return lineFillColor;
    }

    public int getLineMode() {
        return lineMode;
    }

    public int getLineType() {
        return lineType;
    }

    public int getTextureType() {
        return textureType;
    }

    public String getTextureImage() {
        return textureImage;
    }
}
