package proton.android.pass.commonrust

/**
 * Registered with PasskeyManager.registerWebauthnFetcher; the native library calls it to read the
 * origins that a relying party lists as related.
 */
interface MobileWebauthnClientFetcher {
    
    /**
     * Each call passes one url and gets back the origins listed for it.
     */
    fun `fetch`(`url`: kotlin.String): MobileWebauthnDomainsResponse
    

    companion object
}
