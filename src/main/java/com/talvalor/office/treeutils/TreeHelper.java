/*
 * Puts the flat department list in tree order with a depth for each row. getSortedNodes picks the
 * roots, entities whose parent id matches no id in the list, and add writes each one followed by
 * its children in list order, recursively, stopping below expandLevel.
 */
package com.talvalor.office.treeutils;

import com.talvalor.office.entity.OrganEntity;

import java.util.ArrayList;
import java.util.List;

/** Puts the flat list of department/organ into tree order. */
public class TreeHelper {

    /**
     * The nodes in tree order: each root (a node whose parent is not in the list), then its
     * children depth first, in list order. Nodes deeper than defaultExpandLevel levels stay
     * folded away.
     */
    public static List<Node> getSortedNodes(List<OrganEntity> datas, int defaultExpandLevel) {
        List<Node> result = new ArrayList<Node>();
        for (OrganEntity entity : datas) {
            // find compares each entity's id with equals, so every entity needs a non-null id.
            if (find(datas, entity.getParent_depart()) == null) {
                add(result, datas, entity, 0, defaultExpandLevel);
            }
        }
        return result;
    }

    private static void add(List<Node> result, List<OrganEntity> datas, OrganEntity entity, int level,
                            int expandLevel) {
        result.add(new Node(entity, level));
        // With expandLevel 2, a root at level 0 adds its children at level 1, whose own children
        // are skipped since 1 + 1 is not below 2; with 0 or 1 only roots appear.
        if (level + 1 < expandLevel) {
            for (OrganEntity child : datas) {
                if (entity.getId().equals(child.getParent_depart())) {
                    add(result, datas, child, level + 1, expandLevel);
                }
            }
        }
    }

    private static OrganEntity find(List<OrganEntity> datas, String id) {
        for (OrganEntity entity : datas) {
            if (entity.getId().equals(id)) {
                return entity;
            }
        }
        return null;
    }
}
