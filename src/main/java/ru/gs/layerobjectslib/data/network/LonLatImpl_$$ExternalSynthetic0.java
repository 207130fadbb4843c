package ru.gs.layerobjectslib.data.network;

// Synthetic class
public class LonLatImpl_$$ExternalSynthetic0 {}
