/*
 * Results that tell a caller which module a book type was routed to.
 */
package com.nordeza.common.bbb.manager

/**
 * 模块类型
 */
enum class ModuleType {
    SHUFA,
    XH,
    BIJIBEN,
    KIDPEN,
    TINGXIE,
    RULER,
    CARD,
    MINDMAP,
    NULL,
    NEEDCHECK
}
