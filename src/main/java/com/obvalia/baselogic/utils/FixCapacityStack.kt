package com.obvalia.baselogic.utils

class FixCapacityStack<T>
