/*
 * Gives an ArrayList of SubListItem its own type name and adds no members.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

class SubList : ArrayList<SubListItem>()
