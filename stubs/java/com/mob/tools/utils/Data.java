// Stand-in for com.mob.tools.utils.Data of ShareSDK's tools, which no registry here serves: the app
// only creates one and takes its toString() as part of a file name.
package com.mob.tools.utils;

public class Data {
}
