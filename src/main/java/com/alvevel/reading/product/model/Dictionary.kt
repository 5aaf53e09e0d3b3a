/*
 * Sends a dictionary lookup for a string to the "/dictionary/query" endpoint as parameter "q" and
 * reports success or failure to an optional callback.
 */
package com.alvevel.reading.product.model

import com.obvalia.talk.baseservice.query.HttpTaskBuilder

class Dictionary {

    interface OnQureyFinished{
        fun onQueryFinished(result: DictionaryQueryResult)
        fun onQueryFailed(error: String?)
    }

    companion object{
        fun query(str: String, finished: OnQureyFinished?){
            HttpTaskBuilder("/dictionary/query")
                .addParam("q", str)
                .setListener { httpTask ->
                    if (httpTask.result.success){
                        // The result is read from the "info" object nested under "ent" in the
                        // response data; with a null callback the request still runs and the
                        // outcome is dropped.
                        finished?.onQueryFinished(DictionaryQueryResult()
                                .parse(httpTask.result.data.optJSONObject("ent").optJSONObject("info")))
                    }else{
                        finished?.onQueryFailed(httpTask.result.errorMessage())
                    }
                }.execute()
        }
    }
}
