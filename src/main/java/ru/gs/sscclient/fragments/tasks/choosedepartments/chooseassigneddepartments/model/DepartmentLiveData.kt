package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model

import androidx.lifecycle.MutableLiveData

/**
 * Holder of a department list that the choose-department screens observe.
 */
class DepartmentLiveData : MutableLiveData<List<Department>>()
