/*
 * A Profession that also holds a list of Profession entries, starting empty.
 */
package com.yx.worker.model.model3.entity;

import com.yx.worker.model.Profession;

import java.util.ArrayList;
import java.util.List;

public class ServiceSpecial extends Profession {

    public List<Profession> Items = new ArrayList<>();

}
