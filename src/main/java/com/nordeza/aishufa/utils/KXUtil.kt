package com.nordeza.aishufa.utils

object KXUtil {

    private val width = 1006 //画布宽度
    private val height = 1406 //画布高度

    /**
     * 蓝牙坐标转换
     * x:0~1432、y:0~2000
     * 原点在左下角
     *
     * x' = (x / 1432) * width
     * y' = height - (y / 2000) * height
     * */
    fun convertXY(x: Float, y: Float): FloatArray {
        val array = FloatArray(2)
        array[0] = (x / 1432) * width
        // Y is flipped because the pen origin is bottom-left and the canvas origin is top-left;
        // y=0 maps to 1406 and y=2000 maps to 0.
        array[1] = height - (y / 2000) * height
        return array
    }

}
