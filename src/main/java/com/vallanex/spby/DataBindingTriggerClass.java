package com.vallanex.spby;

//declare a class for data binding
public class DataBindingTriggerClass{

}
