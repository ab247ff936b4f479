/*
 * Orders group members by their order string, placing "#" entries after all others and sorting the
 * rest with String.compareTo.
 */
package com.talvalor.office.utils.colleagueGroup;

import com.talvalor.office.entity.GroupDetialMemberEntity1;

import java.util.Comparator;

public class PinyinGroupMember implements Comparator<GroupDetialMemberEntity1> {
	
	@Override
	public int compare(GroupDetialMemberEntity1 entity1, GroupDetialMemberEntity1 entity2) {
		// For example, comparing "#" with "A" ranks the "#" side higher, so it sorts last, while
		// two "#" entries compare as equal.
		if (entity2.getOrder().equals("#") && !entity1.getOrder().equals("#")) {
			return -1;
		}
		else if (entity1.getOrder().equals("#") && !entity2.getOrder().equals("#")) {
			return 1;
		}
		else {
			return entity1.getOrder().compareTo(entity2.getOrder());
		}
	}
}
