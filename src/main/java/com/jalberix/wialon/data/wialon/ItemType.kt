package com.jalberix.wialon.data.wialon

/** Wialon item types with their names in requests. */
enum class ItemType(val wialonName: String) {
    AVL_UNIT("avl_unit"),
    AVL_UNIT_GROUP("avl_unit_group"),
    AVL_RESOURCE("avl_resource"),
    USER("user")
}
